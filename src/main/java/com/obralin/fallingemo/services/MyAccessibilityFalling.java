/*
 * Accessibility service that reacts to every event by checking which activity is on top. While a
 * particular conversation screen is in front, it keeps an overlay service running. On a view click
 * it also looks for a "!asga", "!asg" or "!as<" prefix in the clicked view's text, saves the
 * matched text to shared preferences and starts an animation activity. The three private match
 * methods share the smileyText field with the handler: each one overwrites it, so the handler
 * stores it right after each successful check. onServiceConnected sets which events arrive and how
 * often.
 */
package com.obralin.fallingemo.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

import app.emoji.SmileyAnimActivity;
import app.emoji.SmileyOverlayService;

@SuppressLint("NewApi")
public class MyAccessibilityFalling extends AccessibilityService{

        /**
         * The last matched text entry. Each match method sets it on success and resets it to null
         * on failure, so it only holds a value straight after a successful check.
         */
        private CharSequence smileyText;

        /**
         * Filled and applied in onServiceConnected to choose which events this service receives.
         */
        private final AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();


        @Override
        public void onAccessibilityEvent(final AccessibilityEvent event) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task; an empty list means no task
                // seen, so not the conversation.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                // With no task, the empty string never equals the target class name, so the
                // overlay service is stopped.
                String foregroundActivity = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
                // The overlay only runs while a WhatsApp conversation is in the foreground
                boolean status = ("" + foregroundActivity).equalsIgnoreCase("com.whatsapp.Conversation")  ;

                if(status) {
                        // This runs on every event while the screen is in front. A repeated
                        // startService call on a running service only redelivers the intent and
                        // does not create a second instance.
                        startService(new Intent(getApplicationContext(), SmileyOverlayService.class));
                        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                                // The clicked view's text entries are checked in order, and the
                                // first entry that matches wins.
                                final List<CharSequence> phrase = event.getText();
                                Intent intent = new Intent(getApplicationContext(), SmileyAnimActivity.class);
                                // Required because the activity is started from a service, which
                                // has no task of its own.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                // Text starting with "!asga" also passes the "!asg" check, so
                                // the checks are exclusive and the activity starts once.
                                if (matchAsgaPrefix(phrase)) {
                                        SharedPreferences mySharedPreferences = getSharedPreferences("arrayList", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                                        editor.putString("mySmiley", "" + smileyText);
                                        // commit writes synchronously, so the stored text is on
                                        // disk before the activity is started.
                                        editor.commit();
                                        startActivity(intent);
                                }
                                else if (matchAsgPrefix(phrase)) {
                                        SharedPreferences mySharedPreferences = getSharedPreferences("arrayList", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                                        editor.putString("mySmiley", "" + smileyText);
                                        editor.commit();
                                        startActivity(intent);
                                }
                                // Runs no matter how the two checks above turned out. For example,
                                // "!as<x>" fails both "!asg" prefixes and matches here, while
                                // "!asga..." fails here because its fourth character is not '<'.
                                if (matchAsPrefix(phrase)) {
                                        SharedPreferences mySharedPreferences = getSharedPreferences("arrayList", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                                        editor.putString("mySmiley", "" + smileyText);
                                        editor.commit();
                                        startActivity(intent);
                                }
                        }

                }
                else{
                        // Any event while another activity is on top stops the overlay service.
                        // Stopping a service that is not running has no effect.
                        stopService(new Intent(getApplicationContext(), SmileyOverlayService.class));
                }
        }

        @Override
        public void onInterrupt() {
                System.gc();
        }

        @Override
        public void onServiceConnected() {

                // Every event type is delivered, so the foreground check runs on window changes
                // and typing as well as clicks.
                serviceInfo.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
                // FEEDBACK_ALL_MASK is only used on API 14 and later; older versions get the
                // generic feedback type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
                else
                        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

                // Events of the same type are delivered at most once every 100 ms.
                serviceInfo.notificationTimeout = 100;

                // Applies these settings in place of the statically declared configuration.
                setServiceInfo(serviceInfo);
        }

        private boolean matchAsPrefix(final List<CharSequence> phrase) {
                CharSequence[] messageArray = phrase.toArray(new CharSequence[phrase.size()]);
                for (int i = 0; i < messageArray.length; i++) {
                        // Both branches need the "!as<" prefix and do the same thing, so
                        // "!as<smile>;" and "!as<smile" both match.
                        if((messageArray[i].toString().startsWith("!as<"))&(messageArray[i].toString().endsWith(">;"))){
                                smileyText = messageArray[i];
                                return true;
                        }

                        else if (messageArray[i].toString().startsWith("!as<")) {
                                smileyText = messageArray[i];
                                return true;
                        }

                }
                // no match
                smileyText = null;
                return false;
        }

        private boolean matchAsgPrefix(final List<CharSequence> phrase) {
                CharSequence[] messageArray = phrase.toArray(new CharSequence[phrase.size()]);
                for (int i = 0; i < messageArray.length; i++) {
                        // Also matches text starting with "!asga", which is why the handler tries
                        // matchAsgaPrefix first.
                        if (messageArray[i].toString().startsWith("!asg")) {
                                smileyText = messageArray[i];
                                return true;
                        }
                }
                // no match
                smileyText = null;
                return false;
        }

        private boolean matchAsgaPrefix(final List<CharSequence> phrase) {

                CharSequence[] messageArray = phrase.toArray(new CharSequence[phrase.size()]);
                for (int i = 0; i < messageArray.length; i++) {
                        // The handler calls this first. A failure resets smileyText to null before
                        // matchAsgPrefix runs.
                        if (messageArray[i].toString().startsWith("!asga")) {
                                smileyText = messageArray[i];
                                return true;
                        }
                }

                // no match
                smileyText = null;
                return false;
        }

}
