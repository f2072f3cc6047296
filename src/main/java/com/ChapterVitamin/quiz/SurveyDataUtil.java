package com.ChapterVitamin.quiz;

import java.io.Serializable;

public class SurveyDataUtil implements Serializable {
    private String option1, option2, option3, option4, option5;
    private String option1_type, option2_type, option3_type, option4_type, option5_type;
    private String user_ans, user_input;

    public String getOption1() { return option1; }
    public void setOption1(String option1) { this.option1 = option1; }
    public String getOption2() { return option2; }
    public void setOption2(String option2) { this.option2 = option2; }
    public String getOption3() { return option3; }
    public void setOption3(String option3) { this.option3 = option3; }
    public String getOption4() { return option4; }
    public void setOption4(String option4) { this.option4 = option4; }
    public String getOption5() { return option5; }
    public void setOption5(String option5) { this.option5 = option5; }
    public String getOption1_type() { return option1_type; }
    public void setOption1_type(String type) { this.option1_type = type; }
    public String getOption2_type() { return option2_type; }
    public void setOption2_type(String type) { this.option2_type = type; }
    public String getOption3_type() { return option3_type; }
    public void setOption3_type(String type) { this.option3_type = type; }
    public String getOption4_type() { return option4_type; }
    public void setOption4_type(String type) { this.option4_type = type; }
    public String getOption5_type() { return option5_type; }
    public void setOption5_type(String type) { this.option5_type = type; }
    public String getUser_ans() { return user_ans; }
    public void setUser_ans(String user_ans) { this.user_ans = user_ans; }
    public String getUser_input() { return user_input; }
    public void setUser_input(String user_input) { this.user_input = user_input; }
}
