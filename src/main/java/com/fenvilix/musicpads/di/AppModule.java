/*
 * Tells Dagger how to create the sound pack and image repositories; the Singleton scope makes a
 * component hand out one instance of each.
 */
package com.fenvilix.musicpads.di;

import com.fenvilix.musicpads.model.ImageRepository;
import com.fenvilix.musicpads.model.SoundPackRepository;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    @Provides
    @Singleton
    SoundPackRepository provideSoundPackRepository() {
        return new SoundPackRepository();
    }

    @Provides
    @Singleton
    ImageRepository provideImageRepository() {
        return new ImageRepository();
    }
}
