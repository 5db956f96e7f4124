package com.galdatec.eagleeye.folioview.controller;

// SKELETON
public class HudViewController {
    public void showHud() {
    }

    public void hideHud() {
    }

    public boolean hudIsVisible() {
        return false;
    }

    public void startHudTimer() {
    }
}
