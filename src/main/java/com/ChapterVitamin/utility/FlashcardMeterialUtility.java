package com.ChapterVitamin.utility;

import java.io.Serializable;
import java.util.ArrayList;

/** The flash cards of the flash card material in use. */
public class FlashcardMeterialUtility implements Serializable {
    private ArrayList<FlashCardUtility> flashCardUtilities = new ArrayList<>();

    public ArrayList<FlashCardUtility> getFlashCardUtilities() { return flashCardUtilities; }
}
