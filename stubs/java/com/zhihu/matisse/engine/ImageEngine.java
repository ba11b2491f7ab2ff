// Stand-in for Matisse's ImageEngine (com.zhihu.matisse.engine): what loads the picker's thumbnails.
// The system picker behind this stand-in draws its own, so the engine has nothing to do.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
