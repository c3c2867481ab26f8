/*
 * Class that can be built either empty or from a Reclamation.
 */
package app.order2

import ru.dalvoza.domain.order.reclamation.Reclamation

class ReclamationRequest {
    constructor()

    constructor(
            reclamation: Reclamation
    )
}
