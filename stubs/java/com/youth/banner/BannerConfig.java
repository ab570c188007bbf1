// Stand-in for youth Banner 1.4 (com.youth.banner): the indicator gravity constant this app names.
package com.youth.banner;

public class BannerConfig {
    public static final int RIGHT = 7;
}
