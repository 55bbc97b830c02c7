/*
 * Declares a final class that has no fields or methods.
 */
package com.fendenix.advert;

public final class AdvertUtils
{
}
