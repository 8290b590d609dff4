/*
 * Checked, message-less exception that permanent storage throws for an absent entry.
 */
package com.meldevo.m11.arch.storage;

public class StorageEntryException extends Exception
{
}
