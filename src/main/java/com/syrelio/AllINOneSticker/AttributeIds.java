package com.syrelio.AllINOneSticker;

/**
 * Nine integer ids, kept in this fixed order.
 */
public final class AttributeIds {

    public final static int[] attributeIds = {
            2130969303,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311
    };
}
