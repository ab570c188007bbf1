// Stand-in for MarqueeEffect's CallBackItem (com.click.marquee_lib.interfaces): a tap on a marquee item.
package com.click.marquee_lib.interfaces;

public interface CallBackItem {
    void callBackPosition(int position, Object o);
}
