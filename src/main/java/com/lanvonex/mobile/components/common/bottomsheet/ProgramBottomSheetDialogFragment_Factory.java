/*
 * Creates a ProgramBottomSheetDialogFragment with its no-argument constructor and then runs the
 * members injector on it; each get returns a new fragment.
 */
package com.lanvonex.mobile.components.common.bottomsheet;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProgramBottomSheetDialogFragment_Factory
        implements Factory<ProgramBottomSheetDialogFragment> {
    private final MembersInjector<ProgramBottomSheetDialogFragment> membersInjector;

    public ProgramBottomSheetDialogFragment_Factory(
            MembersInjector<ProgramBottomSheetDialogFragment> membersInjector) {
        // The null check uses assert, so it only runs when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ProgramBottomSheetDialogFragment get() {
        // Injection runs after construction, so the constructor cannot rely on injected fields.
        return MembersInjectors.injectMembers(
                membersInjector, new ProgramBottomSheetDialogFragment());
    }

    public static Factory<ProgramBottomSheetDialogFragment> create(
            MembersInjector<ProgramBottomSheetDialogFragment> membersInjector) {
        return new ProgramBottomSheetDialogFragment_Factory(membersInjector);
    }
}
