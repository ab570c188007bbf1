package com.example.administrator.kenaiya.kenaiya.home.adapter;

/**
 * CatoFragment only declares a field of this type; its grid uses SortHomeAdapterr.
 */
public class HomeCatoAdapter {
}
