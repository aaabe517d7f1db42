package com.fenvilix.musicpads.model;

import java.util.Random;

/**
 * Returns a random hint from one of two fixed hint arrays.
 */
public class TutorialRepository {
    public static final String[] INFOS_MAIN_ACIVITY = {"Long press on button to open a sequence creator", "Press bottom buttons to loop sounds"};
    public static final String[] INFOS_MENU_ACIVITY = {"Touch add button to select custom item", "To select music pack, navigate to folder containing sounds"};

    /**
     * Chooses an element uniformly at random. An empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public static String getTutorialInfo(String[] array){
        Random r = new Random();
        return array[r.nextInt(array.length)];
    }
}
