/*
 * Which of the page's two layouts is on screen, navigation keys or numpad.
 */
package com.elvovia.tvremote;

enum PageMode {
    Navi,
    Numpad
}
