package com.example.administrator.kenaiya.kenaiya.bean;

/**
 * 分类; SortFragment only declares a field of this type.
 */
public class SortBean {
}
