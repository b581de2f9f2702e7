/*
 * Empty class with no members, fields or behaviour yet.
 */
package com.brimemex.animations.fragments;

class AnimationHandler
{
}
