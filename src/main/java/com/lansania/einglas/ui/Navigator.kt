package com.lansania.einglas.ui

/** The navigator under the name the create wizard's bottom bar imports. */
typealias Navigator = app.screens.Navigator
