/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.ellevan.almisfir.firstsecondary.ui.main

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
