/*
 * Serializable notification record. toString joins title and message with a line break, so "Hi"
 * and "Welcome" become "Hi\nWelcome", and a null field shows as "null".
 */
package com.ChapterVitamin.utility;

import java.io.Serializable;

public class NotificationUtility implements Serializable {
    private String notification_user_id, title, message, sent_status;

    public String getNotification_user_id() { return notification_user_id; }
    public void setNotification_user_id(String id) { this.notification_user_id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getSent_status() { return sent_status; }
    public void setSent_status(String sent_status) { this.sent_status = sent_status; }

    /** A notification row's text (NotificationAdapter): the title over the message. */
    @Override
    public String toString() { return title + "\n" + message; }
}
