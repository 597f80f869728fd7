/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.meltevia.chatmessage;

public class ChatMessageMainActivity {
}
