package com.elvovia.tvremote;

/**
 * Receives the text of a TextInputDialog when OK is pressed.
 */
interface TextInputCallback {
    void onInput(String text);
}
