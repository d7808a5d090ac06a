package com.lansania.einglas.data

/** A circle's member row (circle_members(user_id)). */
typealias CircleMember = MemberRef
