/*
 * A Dagger Factory for SoundPackRepository that calls AppModule.provideSoundPackRepository on each
 * get. Preconditions.checkNotNull turns a null result into a NullPointerException with the given
 * message.
 */
package com.fenvilix.musicpads.di;

import com.fenvilix.musicpads.model.SoundPackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSoundPackRepositoryFactory implements Factory<SoundPackRepository> {
    private final AppModule module;

    public AppModule_ProvideSoundPackRepositoryFactory(AppModule module) {
        // This check only runs when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public SoundPackRepository get() {
        return Preconditions.checkNotNull(
                module.provideSoundPackRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creator that wraps the module in a new factory.
     */
    public static Factory<SoundPackRepository> create(AppModule module) {
        return new AppModule_ProvideSoundPackRepositoryFactory(module);
    }
}
