/*
 * Serializable flash card with an id, the correct option, the user's answer and the question text;
 * nothing here assigns them, so all start null.
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;

public class FlashCardUtility implements Serializable {
    private String flash_card_id, correct_option, userAns, question_description;

    public String getFlash_card_id() { return flash_card_id; }
    public String getCorrect_option() { return correct_option; }
    public String getUserAns() { return userAns; }
    public String getQuestion_description() { return question_description; }
}
