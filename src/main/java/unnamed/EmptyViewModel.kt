package unnamed

import androidx.lifecycle.ViewModel

/**
 * A view model that holds nothing; LanguageAndHashUtils' factory gives it for every class asked.
 */
class EmptyViewModel : ViewModel()
