// Stand-in for DataFixerUpper's type, written for this project: only named, as the data fixer of a tile entity
// type (the mod passes none).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
