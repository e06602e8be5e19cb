package com.jalvalix.bills.model

/**
 * A banknote in PermissionChecker's list of bills.
 */
class BillEntry
