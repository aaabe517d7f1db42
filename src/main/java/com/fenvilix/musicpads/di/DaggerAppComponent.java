/*
 * Hand-built component that supplies the activities' repository. initialize wraps the module's
 * sound pack factory in a DoubleCheck, so every get returns the same SoundPackRepository, and
 * inject writes it straight into each activity's public field. Use
 * builder().appModule(...).build(); build falls back to a new AppModule when none is given.
 */
package com.fenvilix.musicpads.di;

import com.fenvilix.musicpads.model.SoundPackRepository;
import com.fenvilix.musicpads.view.ui.menu.MenuActivity;
import com.fenvilix.musicpads.view.ui.player.MainActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Written in the style of Dagger's generated code, on the committed factories: the annotation
 * processor can't run on this layout, because those factories are already in the source tree.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<SoundPackRepository> provideSoundPackRepositoryProvider;

    private DaggerAppComponent(AppModule appModuleParam) {
        initialize(appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AppModule appModuleParam) {
        // DoubleCheck keeps the first instance it creates, which gives the Singleton scope within
        // this component.
        this.provideSoundPackRepositoryProvider =
                DoubleCheck.provider(AppModule_ProvideSoundPackRepositoryFactory.create(appModuleParam));
    }

    @Override
    public void inject(MenuActivity menuActivity) {
        // A plain field assignment, so sound_repo has to stay accessible from this package.
        menuActivity.sound_repo = provideSoundPackRepositoryProvider.get();
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivity.sound_repo = provideSoundPackRepositoryProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module is refused here with a NullPointerException rather than failing later
            // in build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            return new DaggerAppComponent(appModule);
        }
    }
}
