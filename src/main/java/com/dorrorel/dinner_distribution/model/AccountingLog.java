package com.dorrorel.dinner_distribution.model;

/**
 * One entry of the accounting or points log (WalletResponse, PointsResponse); no field of it is read.
 */
public class AccountingLog {
}
