package com.drarezo.session.model

/** What a list model hands its screen: [type] 2 with the loaded [data], 3 when loading failed. */
class ModelReturnInfo<T> @JvmOverloads constructor(val type: Int, val data: T? = null)
