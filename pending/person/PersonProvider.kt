package person

import ru.dalvoza.person.presentation.EditPersonComponentImpl

/**
 * This gives access to the edit-person screen factory.
 */
interface PersonProvider {

    fun getScreen(): EditPersonComponentImpl.Factory
}
