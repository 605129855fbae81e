package com.drarezo.favorites

/** One page of the favourites list as the server returns it (pages count from 1). */
class Page(
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    val isFirstPage: Boolean = false,
    val hasNextPage: Boolean = false,
    val list: List<Favorite> = emptyList()
)
