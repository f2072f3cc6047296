/*
 * Serializable answer state for one survey question: up to five option texts, each with a type
 * string, plus the user's chosen answer and free-text input.
 */
package com.ChapterVitamin.quiz;

import java.io.Serializable;

public class SurveyDataUtil implements Serializable {
    /**
     * No setter or constructor here assigns these fields, so they all start null.
     */
    private String option1, option2, option3, option4, option5;
    private String option1_type, option2_type, option3_type, option4_type, option5_type;
    private String user_ans, user_input;

    public String getOption1() { return option1; }
    public String getOption2() { return option2; }
    public String getOption3() { return option3; }
    public String getOption4() { return option4; }
    public String getOption5() { return option5; }
    public String getOption1_type() { return option1_type; }
    public String getOption2_type() { return option2_type; }
    public String getOption3_type() { return option3_type; }
    public String getOption4_type() { return option4_type; }
    public String getOption5_type() { return option5_type; }
    public String getUser_ans() { return user_ans; }
    public String getUser_input() { return user_input; }
}
