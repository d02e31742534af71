package com.lanvonex.core.component.player;

import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.ProgramHelper;

/**
 * Presenter of the player component, built by PlayerPresenterFactory with the program helper, the
 * resources and the picture-in-picture support it works with.
 */
public class PlayerPresenter {
    private final ProgramHelper programHelper;
    private final ResourceProvider resourceProvider;
    private final PictureInPictureProvider pictureInPictureProvider;

    public PlayerPresenter(ProgramHelper programHelper, ResourceProvider resourceProvider,
                           PictureInPictureProvider pictureInPictureProvider) {
        this.programHelper = programHelper;
        this.resourceProvider = resourceProvider;
        this.pictureInPictureProvider = pictureInPictureProvider;
    }
}
