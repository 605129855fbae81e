/*
 * An immutable query for the favourites list, assembled through Builder, whose setters return the
 * builder so calls can be chained. Favorites.getFavoriteList turns it into the request's query
 * parameters.
 */
package com.drarezo.favorites

/** The favourites list query: keyword, message subtypes (none: all), page number and size. */
class FavoritesParam private constructor(
    val keyword: String?,
    val subtype: IntArray?,
    val pageNum: Int,
    val pageSize: Int
) {
    class Builder {
        private var keyword: String? = null
        private var subtype: IntArray? = null
        /**
         * Pages count from 1. Without pageNum or pageSize calls, the query asks for the first page
         * of 15.
         */
        private var pageNum = 1
        private var pageSize = 15

        fun keyword(keyword: String?) = apply { this.keyword = keyword }

        /**
         * Calling subtype() with no arguments stores an empty array, not null, and it is sent as
         * an empty subtype parameter.
         */
        fun subtype(vararg subtype: Int) = apply { this.subtype = subtype }

        fun pageNum(pageNum: Int) = apply { this.pageNum = pageNum }

        fun pageSize(pageSize: Int) = apply { this.pageSize = pageSize }

        fun build() = FavoritesParam(keyword, subtype, pageNum, pageSize)
    }
}
