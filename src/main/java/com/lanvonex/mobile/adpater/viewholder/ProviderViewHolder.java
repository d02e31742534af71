/*
 * Fills a provider carousel tile. bindTeaser returns without touching the views unless the teaser
 * type is PROVIDER_TILE; otherwise it sets a plural video-count label, loads the provider logo
 * twice (plain into logo, blurred into background) and makes the whole container one click target.
 * The count and the provider id used for clicks come from the ItemSource. The providerId given at
 * construction is passed as the second argument of both click callbacks. The @Inject fields are
 * filled in inject through the fragment injector.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.adapter.base.BaseViewHolder;
import com.lanvonex.core.model.TeasableType;
import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.mobile.adpater.TeaserAdapter;

import javax.inject.Inject;

public class ProviderViewHolder extends BaseViewHolder {

    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.label)
    TextView label;

    @BindView(R.id.logo)
    SimpleDraweeView logo;

    @BindView(R.id.background)
    SimpleDraweeView background;

    @Inject
    SessionStore configuration;

    @Inject
    ResourceProvider stringUtils;

    @Inject
    AndroidOsProvider versionChecker;

    private final TeaserAdapter.TeaserListener clickListener;

    private final ItemSource itemSource;

    private final String providerId;

    /**
     * itemSource and clickListener must be non-null and fail at construction otherwise; providerId
     * may be null and is stored unchanged for the listener calls.
     */
    ProviderViewHolder(ViewGroup parent, ItemSource itemSource, TeaserAdapter.TeaserListener clickListener, FragmentInjector injector, String providerId) {
        super(R.layout.view_carrousel_provider_item, parent, injector);

        this.itemSource = Preconditions.checkNotNull(itemSource);
        this.clickListener = Preconditions.checkNotNull(clickListener);
        this.providerId = providerId;
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    public void bindTeaser(Teaser teaser, final String source) {
        if (!teaser.getType().equals(TeasableType.PROVIDER_TILE)) {
            return;
        }

        // The label shows one less than the source's item count, so a source with 6 items gives 5,
        // and that same number both picks the plural form and fills its format argument.
        final int count = itemSource.getItemCount()-1;

        label.setText(stringUtils.getQuantityString(R.plurals.avod_provider_available_videos_plurals, count, new Object[]{count}));

        String logoUrl = teaser.getLogo(configuration.getLogoBaseUrl(), "480x270", true);

        // logo and blurred background
        if (!stringUtils.isEmpty(logoUrl)){
            logo.setImageURI(Uri.parse(logoUrl));

            // The background uses the same logo URL through an iterative box blur with radius 20,
            // so the tile shows a sharp logo over a blurred copy of itself.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(logoUrl))
                    .setPostprocessor(new com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(20))
                    .build();

            // Passing the background's current controller as the old one lets Fresco reuse it when
            // the holder is rebound instead of building a fresh controller each time.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setOldController(background.getController())
                    .build();

            background.setController(controller);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty source turns the click into a recording selection with that source;
                // with a null or empty source the provider id from ItemSource is used instead.
                if (!TextUtils.isEmpty(source)) {
                    clickListener.onRecordingSelected(source, providerId);
                } else {
                    clickListener.onProviderSelected(itemSource.getProviderId(), providerId);
                }
            }
        });

        applyRippleEffect(container);
    }

    public interface ItemSource {

        String getProviderId();

        int getItemCount();

    }

    /**
     * The ripple background is only set when the OS reports API level 21 or higher, so older
     * devices keep the layout's own background.
     */
    private void applyRippleEffect(View v) {
        if (versionChecker.isAtLeast(21)) {
            v.setBackgroundResource(R.drawable.ripple_effect);
        }
    }
}
