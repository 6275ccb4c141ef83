/*
 * Serializable record of a numeric player id and name; equality compares both fields.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Player(val id: Int, val name: String)
