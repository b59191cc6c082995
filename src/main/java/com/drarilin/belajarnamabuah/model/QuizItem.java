/*
 * Pairs a drawable resource id with the expected spoken name; both are set once in the constructor
 * and only read afterwards through getters.
 */
package com.drarilin.belajarnamabuah.model;

/**
 * One spoken-quiz question: the picture to show and the name the player must say, in lowercase.
 */
public class QuizItem {
    private int imageResource;
    private String name;

    public QuizItem(int imageResource, String name) {
        this.imageResource = imageResource;
        this.name = name;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }
}
