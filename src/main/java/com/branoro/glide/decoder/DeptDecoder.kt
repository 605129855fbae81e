/*
 * Glide resource decoder that passes an OrganizationDepart through unchanged, wrapping the same
 * object in a SimpleResource; handles accepts every source, and width, height and options are
 * ignored.
 */
package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.branoro.model.OrganizationDepart

class DeptDecoder: ResourceDecoder<OrganizationDepart, OrganizationDepart>{
    override fun decode(
        source: OrganizationDepart,
        width: Int,
        height: Int,
        options: Options
    ): Resource<OrganizationDepart>? {
        return SimpleResource(source)
    }

    override fun handles(source: OrganizationDepart, options: Options): Boolean {
        return true
    }

}
