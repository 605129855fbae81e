package com.drarezo.sticker.model

/**
 * This separate type lets a deserializer target this map alone.
 */
class StickerLocaleMap:HashMap<String,String>(){

}
