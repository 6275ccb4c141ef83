/*
 * Wraps an activity's default ViewModel factory in a no-argument function that reads the factory
 * again on each call.
 */
package com.welvarix.score

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
