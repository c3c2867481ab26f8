/*
 * Wraps a nullable date so an Observable can carry "no date yet".
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import org.threeten.bp.LocalDate

class DateOfIssueHolder(val date: LocalDate?)
