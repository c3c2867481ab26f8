/*
 * Value type pairing two ints, a background colour and a status image. Two instances are equal
 * exactly when both ints match. The hash is backgroundColor times 31 plus statusImage, since
 * Integer.hashCode returns the int itself: for example (2, 3) hashes to 65. toString prints
 * CardStatus(backgroundColor=2, statusImage=3).
 */
package app.di3;

import org.jetbrains.annotations.NotNull;

public final class CardStatus {
    public final int backgroundColor;
    public final int statusImage;

    public CardStatus(int backgroundColor, int statusImage) {
        this.backgroundColor = backgroundColor;
        this.statusImage = statusImage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof CardStatus) {
                CardStatus status = (CardStatus) other;
                if (this.backgroundColor == status.backgroundColor) {
                    if (this.statusImage == status.statusImage) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.backgroundColor) * 31 + Integer.hashCode(this.statusImage);
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("CardStatus(backgroundColor=").append(this.backgroundColor)
                .append(", statusImage=").append(this.statusImage).append(')').toString();
    }
}
