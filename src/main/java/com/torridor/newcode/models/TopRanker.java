/*
 * Holds one leaderboard entry as text. Rank and score are strings printed as received, and user_id
 * is what YourRankFragment matches against the signed-in user.
 */
package com.torridor.newcode.models;

import java.io.Serializable;

public class TopRanker implements Serializable {
    private String user_id, name, rank, score;

    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRank() { return rank; }
    public void setRank(String rank) { this.rank = rank; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
}
