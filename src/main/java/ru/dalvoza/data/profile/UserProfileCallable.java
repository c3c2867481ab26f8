/*
 * Builds a new UserUpdateRequest from a user's names, birth date and gender on each call, turning
 * the gender and the date into strings.
 */
package ru.dalvoza.data.profile;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Callable;

import ru.dalvoza.domain.profile.User;

public final class UserProfileCallable implements Callable {
    public final LocalDate birthDate;
    public final String firstName;
    public final User.Gender gender;
    public final String lastName;
    public final String middleName;

    public UserProfileCallable(String firstName, String lastName, String middleName, LocalDate birthDate, User.Gender gender) {
        this.gender = gender;
        this.birthDate = birthDate;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
    }

    @Override
    public Object call() {
        // MALE maps to "MALE" and FEMALE to "FEMALE", while any other value, null included, gives
        // null. The birth date becomes a four-digit year, month and day joined by hyphens, or
        // null. Names go in first, middle, last order, unlike the constructor's first, last,
        // middle.
        User.Gender gender = this.gender;
        LocalDate localDate = this.birthDate;
        return new UserUpdateRequest(gender != User.Gender.MALE ? gender != User.Gender.FEMALE ? null : "FEMALE" : "MALE", this.firstName, this.middleName, this.lastName, localDate == null ? null : DateTimeFormatter.ofPattern("yyyy-MM-dd").format(localDate));
    }
}
