package com.ChapterVitamin.utility;

import java.io.Serializable;

public class FlashCardUtility implements Serializable {
    private String flash_card_id, correct_option, userAns, question_description;

    public String getFlash_card_id() { return flash_card_id; }
    public void setFlash_card_id(String flash_card_id) { this.flash_card_id = flash_card_id; }
    public String getCorrect_option() { return correct_option; }
    public void setCorrect_option(String correct_option) { this.correct_option = correct_option; }
    public String getUserAns() { return userAns; }
    public void setUserAns(String userAns) { this.userAns = userAns; }
    public String getQuestion_description() { return question_description; }
    public void setQuestion_description(String question_description) { this.question_description = question_description; }
}
