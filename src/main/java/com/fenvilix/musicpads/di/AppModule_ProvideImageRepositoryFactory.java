/*
 * A Dagger Factory for ImageRepository that calls AppModule.provideImageRepository on each get. A
 * null result is rejected by Preconditions.checkNotNull, which throws NullPointerException with
 * the given message.
 */
package com.fenvilix.musicpads.di;

import com.fenvilix.musicpads.model.ImageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideImageRepositoryFactory implements Factory<ImageRepository> {
    private final AppModule module;

    public AppModule_ProvideImageRepositoryFactory(AppModule module) {
        // This check only runs when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public ImageRepository get() {
        return Preconditions.checkNotNull(
                module.provideImageRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creator that wraps the module in a new factory.
     */
    public static Factory<ImageRepository> create(AppModule module) {
        return new AppModule_ProvideImageRepositoryFactory(module);
    }
}
