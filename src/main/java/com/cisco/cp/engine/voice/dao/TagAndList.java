package com.cisco.cp.engine.voice.dao;

/**
 * Pairs a tag with a list string.
 */

class TagAndList {
    public int tag;
    public String list;

    /**
     * Stores both values as given; nothing here checks tag or list.
     */
    TagAndList(int tag, String list) {
        this.tag = tag;
        this.list = list;
    }
}
