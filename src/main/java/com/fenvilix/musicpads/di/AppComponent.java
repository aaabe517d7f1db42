/*
 * Dagger component scoped as @Singleton and built from AppModule; each inject method fills the
 * @Inject members of that activity.
 */
package com.fenvilix.musicpads.di;

import com.fenvilix.musicpads.view.ui.menu.MenuActivity;
import com.fenvilix.musicpads.view.ui.player.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(MenuActivity menuActivity);
    void inject(MainActivity mainActivity);
}
