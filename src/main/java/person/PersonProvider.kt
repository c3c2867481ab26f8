/*
 * Supplies the factory for EditPersonViewModelImpl through getScreen.
 */
package person

import ru.dalvoza.person.presentation.EditPersonViewModelImpl

interface PersonProvider {

    fun getScreen(): EditPersonViewModelImpl.Factory
}
