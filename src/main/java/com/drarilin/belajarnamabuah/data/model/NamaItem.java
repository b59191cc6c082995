/*
 * Carries one row's three strings from NamaDbHelper.getAllItems to the screens; the fields are set
 * once in the constructor and read only through getters.
 */
package com.drarilin.belajarnamabuah.data.model;

/**
 * One fruit row of the database: its title, the name of its drawable and the asset path of its
 * sound.
 */
public class NamaItem {
    private String title;
    private String image;
    private String sound;

    public NamaItem(String title, String image, String sound) {
        this.title = title;
        this.image = image;
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSound() {
        return sound;
    }
}
