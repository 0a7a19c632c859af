package app.coroutines

import app.coroutines.x0_2

class HandlerHolder(
    @JvmField val handler: x0_2
)
