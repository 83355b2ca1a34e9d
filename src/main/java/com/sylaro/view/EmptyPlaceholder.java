package com.sylaro.view;

//empty class, placeholder
class EmptyPlaceholder
{
}
